/*
 * Describes the POST /session/Login call. It supplies the service path, a static map from its two
 * parameter names to descriptions, and a check of a caller's parameter map. validateParameters
 * stores the reason for a failure in a field that getValidationError returns, so read the error on
 * the same instance after validating.
 */
package com.jalrarel.vidavee.api.rest.client.services.session;

import com.jalrarel.vidavee.api.rest.client.RestClient;

import java.util.HashMap;
import java.util.Map;

public class Login extends RestClient 
{
	// POST /session/Login

	// Mandatory parameters
	// User name
	public static String PARAM_USER_NAME	= "userName";
	// User password
	public static String PARAM_PASSWORD  	= "password";

	private static Map parameterDescriptions = new HashMap();
	
	// static block
	static
	{
		parameterDescriptions.put(PARAM_USER_NAME,   "User name");
		parameterDescriptions.put(PARAM_PASSWORD,    "User password");
	}	

	public Login()
	{
	}
	
	public boolean isHttpMethodPOST()
	{
		return true;	
	}
	
	public String getMethodIdentifier()
	{
		return "/session/Login";
	}
	
	public Map getMethodSpecificParameters()
	{
		return parameterDescriptions;
	}

	private String validationError;
	
	public boolean validateParameters(Map params)
	{
		validationError = null;
		
		if (params == null || params.size() == 0)
		{
			validationError = "No parameters";
			return false;
		}
		// check user name
		
		String userName = (String)params.get(PARAM_USER_NAME);
		
		// A user name made only of whitespace fails here, but the password check below fails only
		// when the password is absent or null, so an empty password passes.
		if (userName == null || userName.trim().length() == 0)
		{
			validationError = "Missing or invalid parameter " + PARAM_USER_NAME;
			return false;
		}

		String password = (String)params.get(PARAM_PASSWORD);

		if (password == null)
		{
			validationError = "Missing parameter " + PARAM_PASSWORD;
			return false;
		}
		
		return true;
	}
	
	public String getValidationError()
	{
		return validationError;
	}
}
