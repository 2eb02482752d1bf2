package com.jalrarel.vidavee.api.rest.client.utils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

public class RestURLBuilder
{
	String baseUrl = null;
	String sharedSecret = null;
	String api_key = null;
	String api_token = null;

	private static String JSESS = "jsessionid";
	
	/**
	 * Creates new instance of this class with specified REST API base URL, API key,
	 * API token and shared secret.
	 *
	 * @param aBaseUrl the REST base URL
	 * @param apiKey the API key
	 * @param apiToken the API session token
	 * @param aSecret the shared secret
	 */
	public RestURLBuilder(
		String aBaseUrl,
		String apiKey,
		String apiToken, 
		String aSecret)
	{
		baseUrl = aBaseUrl;
		api_key = apiKey;
		api_token = apiToken;
		sharedSecret = aSecret;		
	}
	
	public String getPartialURL(String dataServiceID)
	{
		return getPartialURL(dataServiceID, null);
	}
	
	public String getPartialURL(String dataServiceID, Map parameters)
	{
		String uR = "";
		String val;
		
		if ((val = api_key) != null)
			uR = uR + (uR.length() > 0 ? "&" : "") + "api_key" + "=" + encode(val);

		if (parameters != null)
		{
			Object[] paramNames = parameters.keySet().toArray();
	
			for (int i = 0; i < paramNames.length; i++) 
			{
				uR = uR + (uR.length() > 0 ? "&" : "") + (String)paramNames[i] + "=" + encode((String)parameters.get(paramNames[i]));
			}			
		}
		return baseUrl + dataServiceID + (uR.length() > 0 ? "?" + uR : "");
	}
	
	public String getURL(String dataServiceID)
	{
		return getURL(dataServiceID, null);
	}

	/**
	 * Builds a signed REST URL with specified parameters
	 *
	 * @param dataServiceID the service identifier
	 * @param parameters the additional request parameters
	 * @return the URL to access this resource
	 */
	public String getURL(String dataServiceID, Map parameters)
	{
		Map signatureParams = new HashMap();

		String uR = baseUrl + dataServiceID + (api_token != null && api_token.trim().length() > 0 ? ";" + JSESS + "=" + api_token : "") + "?";

		String api_ts = generateTimestamp();
		signatureParams.put("api_ts", api_ts);
		uR = uR + "api_ts=" + encode(api_ts);

		String val;
		if ((val = api_key) != null)
		{
			signatureParams.put("api_key", val);
			uR = uR + "&api_key" + "=" + encode(val);
		}
		
		if ((val = api_token) != null)
		{
			signatureParams.put("api_token", val);
			uR = uR + "&api_token" + "=" + encode(val);
		}		

		if (parameters != null)
		{
			Object[] paramNames = parameters.keySet().toArray();
	
			for (int i = 0; i < paramNames.length; i++) 
			{
				uR = uR + "&" + (String)paramNames[i] + "=" + encode((String)parameters.get(paramNames[i]));
			}
		}

		uR = uR + "&api_sig=" + encode(getSignature(dataServiceID, signatureParams, sharedSecret));

		return (uR);
	}

	public static String getSignature(String classId, Map params, String sharedSecret)
	{
		TreeSet sortedParams = new TreeSet(params.keySet());
	
		Object[] paramNames = sortedParams.toArray();
		
		String paramString = classId + "/" + sharedSecret;
	
		for (int i = 0; i < paramNames.length; i++) 
		{
			paramString = paramString + (String)paramNames[i] + (String)params.get(paramNames[i]);
		}
	
		String sig = (MD5.getInstance()).hashData(paramString, true);	
		
		return sig;
	}
	
	private String encode(String theValue)
	{
		String rV = theValue;
		
		try
		{
			rV = URLEncoder.encode(theValue, "UTF-8");
		}
		catch (Exception ex)
		{
		}
		
		return rV;
	}
	
	// this method called by only one thread at a time
	private synchronized String generateTimestamp()
	{		
		long rightNow = System.currentTimeMillis();
		return "" + rightNow;
	}
}
