package com.jalrarel.vidavee.api.rest.client;

import com.jalrarel.vidavee.api.rest.client.services.session.Login;
import com.jalrarel.vidavee.api.rest.client.services.session.Logout;
import com.jalrarel.vidavee.api.rest.client.services.session.SessionCheck;
import com.jalrarel.vidavee.api.rest.client.services.users.NewUser;
import com.jalrarel.vidavee.api.rest.client.utils.MD5;
import com.jalrarel.vidavee.api.rest.client.utils.RestURLBuilder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.MultipartPostMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.StringPart;
import org.apache.log4j.Logger;

/**
 * Holds a reference to the HTTP connection, does HTTP calls to the remote server
 * 
 */
public class ClientManager {

    /**
     * Logging instance
     */
    private static Logger log = Logger.getLogger(ClientManager.class);

    /**
     * HTTP Proxy Server
     */
    public static final String HTTP_PROXY_HOST = "http.proxyHost";
    
    /**
     * HTTP Proxy Port
     */
    public static final String HTTP_PROXY_PORT = "http.proxyPort";
    
    /**
     * HTTP Proxy non proxified hosts
     */
    public static final String HTTP_PROXY_NONPROXYHOSTS = "http.nonProxyHosts";
    
    /**
     * HTTP Proxy user name
     */
    public static final String HTTP_PROXY_USER = "http.proxyUser";
    
    /**
     * HTTP Proxy Host password
     */
    public static final String HTTP_PROXY_PASSWORD = "http.proxyPassword";
    
	/**
	 * REST API key (mandatory)
	 */
	public static final String PARAM_API_KEY = "api_key";
	
	/**
	 * Session token (present if a session is active)
	 */
	public static final String PARAM_API_TOKEN = "api_token";
	
	/**
	 * Request timestamp (mandatory)
	 */
	public static final String PARAM_API_TIMESTAMP = "api_ts";
	
	/**
	 * REST call signature (mandatory)
	 */
	public static final String PARAM_API_SIGNATURE = "api_sig";
	
    /**
     * Application Key
     */
    private String apiKey = null;

    /**
     * Application Shared Secret
     */
    private String apiSharedSecret = null;

    /**
     * Server Name
     */
    private String remoteServerName= "localhost";
    
    /**
     * Server URI
     */
    private String remoteServerUri = "/publish/rest";
    
    /**
     * Server Port
     */
    private int remoteServerPort= 80;

    /**
     * Connection timeout
     */
    private int connectionTimeout = 0;
    
    /**
     * Socket timeout
     */
    private int socketTimeout = 0;
    
    /**
     * Token
     */
    private String token = null;
    
    /**
     * Username
     */
    private String username= null;
    
    /**
     * Code parsed from error response
     */
    private String parsedErrorCode= null;
    
    /**
     * Errordescription parsed from error response
     */
    private String parsedErrorDesc= null;
    
    /**
     * HTTP Client Connection reference
     */
    private HttpClient client = null;
    
    /**
     * Name of the session id path parameter appended to the URL
     */
    private static String JSESS = "jsessionid";

    /**
     * Constructor.
     * 
     * @param apiKey
     *            application key
     * @param apiSharedSecret
     *            application shared secret
     */
    public ClientManager(String apiKey, String apiSharedSecret) {
        this(apiKey, apiSharedSecret, null, null, 80);
    }
    
    /**
     * Constructor.
     * 
     * @param apiKey
     *            application key
     * @param apiSharedSecret
     *            application shared secret
     * @param remoteServerName
     *            Remote API server hostname
     */
    public ClientManager(String apiKey, String apiSharedSecret,
            String remoteServerName) {
        this(apiKey, apiSharedSecret, remoteServerName, null);
    }

    /**
     * Constructor.
     * 
     * @param apiKey
     *            application key
     * @param apiSharedSecret
     *            application shared secret
     * @param remoteServerName
     *            Remote API server hostname
     * @param remoteServerUri
     *            Remote API server uri path
     */
    public ClientManager(String apiKey, String apiSharedSecret,
            String remoteServerName, String remoteServerUri) {
        this(apiKey, apiSharedSecret, remoteServerName, remoteServerUri, 80);
    }
    
    /**
     * Constructor.
     * 
     * @param apiKey
     *            application key
     * @param apiSharedSecret
     *            application shared secret
     * @param remoteServerName
     *            Remote API server hostname
     * @param remoteServerUri
     *            Remote API server uri path
     * @param remoteServerPort
     *            Remote API server port
     */
    public ClientManager(String apiKey, String apiSharedSecret,
            String remoteServerName, String remoteServerUri, int remoteServerPort) {
        this.apiKey = apiKey;
        this.apiSharedSecret = apiSharedSecret;
        if (remoteServerName != null) {
            this.remoteServerName = remoteServerName;
        }
        if (remoteServerUri != null) {
    		this.remoteServerUri = remoteServerUri;
    	}
        this.remoteServerPort = remoteServerPort;
        client = new HttpClient();
        
        // set http proxy host/port if specified in system properties
        String proxyHost = System.getProperty(HTTP_PROXY_HOST);
        String proxyPort = System.getProperty(HTTP_PROXY_PORT);
        if (proxyHost != null && !proxyHost.trim().equals("")) {
            try {
                int port = Integer.parseInt(proxyPort);
                client.getHostConfiguration().setProxy(proxyHost, port);
                log.debug("Client initialized with HTTP proxy values " +
                        HTTP_PROXY_HOST + "=" + proxyHost + " " +
                        HTTP_PROXY_PORT + "=" + port);
            } catch (NumberFormatException e) {
                StringWriter s = new StringWriter();
                e.printStackTrace(new PrintWriter(s));
                log.error(s.toString());
                throw new RuntimeException("Unable to parse " +
                        HTTP_PROXY_PORT + ": " + proxyPort);
            }
        }
        log.debug("API Client manager with key " + apiKey + " using Url " + getRemoteServerUrl());
    }

    /**
     * Get Connection timeout
     */
    public int getConnectionTimeout() {
        return connectionTimeout;
    }

    /**
     * Set Connection timeout.
     * 
     * @param connectionTimeoutMilliseconds
     *            the timeout in milliseconds until a connection is established. A value of zero means the timeout is not
     *            used. 
     */
    public void setConnectionTimeout(int connectionTimeoutMilliseconds) {
        this.connectionTimeout = connectionTimeoutMilliseconds;
        this.client.getHttpConnectionManager().getParams()
            .setConnectionTimeout(connectionTimeout);
    }

    /**
     * Get Socket timeout
     */
    public int getSocketTimeout() {
        return socketTimeout;
    }

    /**
     * Set Socket timeout.
     * 
     * @param socketTimeoutMilliseconds
     *            the timeout for waiting for data. A timeout value of zero is interpreted as an infinite timeout. This
     *            value is used when no data packet is received in specified milliseconds. 
     */
    public void setSocketTimeout(int socketTimeoutMilliseconds) {
        this.socketTimeout = socketTimeoutMilliseconds;
        this.client.getHttpConnectionManager().getParams()
            .setSoTimeout(socketTimeout);
    }
    
    /**
	 * Checks if there is an active session and whether it is still valid.
     * If a session is no longer valid, removes it from Client Manager.
     * @throws ClientException if server cannot be contacted
	 */
	public void checkSession() throws ClientException {
        if (!isLoggedIn()) return;
		String response = execute(new SessionCheck());
		String status = getSessionCheckInfo(response);
		if (status == null) {
            token = null;
            username = null;
		}
	}
    
    /**
     * Returns true if there is an active login session
     */
    public boolean isLoggedIn() {
        return token != null && username != null;
    }
    
    /**
     * Gets the current session token
     */
    public String getSessionToken() {
        return token;
    }
    
    /**
     * Returns the username associated to this session
     */
    public String getSessionUsername() {
        return username;
    }
    
    /**
	 * Signs up a new user (and logs him in)
	 * @param userInfo Map of parameters (Map. key = parameter name, value = parameter value)
     *   Required parameters are: see NewUser
     *   Optional parameters are: see NewUser
	 */
	public void signup(Map userInfo) throws ClientException {
		String username = (String) userInfo.get("name");
		String theResponse = execute(new NewUser(), userInfo);
		String theErr = getElementValue(theResponse, "error");
		if (theErr != null) {
			parsedErrorCode = getElementValue(theResponse, "code");
			parsedErrorDesc = getElementValue(theResponse, "description");
			log.info("Registration of user " + username + " failed: Error [" + 
                    parsedErrorCode + "], " + parsedErrorDesc);
		} else {
            parsedErrorCode = null;
            parsedErrorDesc = null;
            log.info("New user " + username + " created");
            if (!isLoggedIn()) {
                String token = getNewSessionToken(theResponse);
                if (token != null) {
                    this.token = token;
                    this.username = username;
                    log.info("Bound to authenticated new user " + username);
                }
            }
        }
	}
	
	/**
	 * Login
	 * @param username Username (String)
	 * @param password Password (String)
     * @throws ClientException if authentication failed
	 */
	public void login(String username, String password) throws ClientException {
	    Map m = new HashMap();
	    m.put(Login.PARAM_USER_NAME, username);
	    m.put(Login.PARAM_PASSWORD, password);
		String theResponse = execute(new Login(), m);
		String token = getNewSessionToken(theResponse);
		if (token != null) {
            this.token = token;
            this.username = username;
            parsedErrorCode = null;
            parsedErrorDesc = null;
            log.info("Bound to authenticated user " + username);
        } else {
            parsedErrorCode = getElementValue(theResponse, "code");
            parsedErrorDesc = getElementValue(theResponse, "description");
			log.info("Authentication of user " + username + " failed: Error [" 
                    + parsedErrorCode + "], " + parsedErrorDesc);
            throw new ClientException(parsedErrorDesc);
        }
	}

    /**
     * Logout user
     * @throws ClientException if server cannot be contacted
     */
    public void logout() throws ClientException {
        String response = execute(new Logout());
        String status = getSessionCheckInfo(response);
        if (status != null) {
            if (status.equals("terminated")) {
                log.info("Successful logout of user " + username);
            } else if (status.equals("invalid")) {
				log.info("Unable to logout user " + username + ": Invalid session");
            }
        }
        // consider logout successful; invalid/terminated/error result will be logged
        token = null;
        username = null;
    }

	/**
	 * Gets the session token from a response
	 * @param (String) an XML fragment containing the information
	 * @return (String) the token
	 */
	private String getSessionToken(String response) {
        return getElementValue(response, "token");
    }
    
	/**
	 * Gets the new session token from a signup or login response
	 * @param (String) an XML fragment containing the information
	 * @return (String) the token
	 * NB: the new token is recognized by the element newToken (different from the normal token element)
	 * NB: the XML is not strictly parsed here
	 */
	private String getNewSessionToken(String response) {
        return getElementValue(response, "newToken");
    }
    
	/**
	 * Gets info on a session for which a check has been requested
	 * @param (String) an XML fragment containing the information
	 * @return (String) the session status
	 * NB: the XML is not strictly parsed here
	 */
	private String getSessionCheckInfo(String response) {
        return getElementValue(response, "session");
    }
    
	/**
	 * Generic function to get a value from a fragmented XML response
	 * @param (String) an XML fragment containing the information
	 * @param (String) name of the element to parse
	 * @return (String) the information requested
	 * NB: the XML is not strictly parsed here
	 */
	private String getElementValue(String response, String element) {
        String val = null;
        String startEl = "<" + element + ">";
        String endEl = "</" + element + ">";
        if (response != null) {
            int i = response.indexOf(startEl);
            int j = response.indexOf(endEl);
            if (i >= 0 && j > 0 && i < j) {
                val = response.substring(i + startEl.length(), j);
            }
        }
        return val;
    }
    
	/**
	 * Generate the complete base URL for RESTful service invokation
	 */
    private String getRemoteServerUrl() {
        return remoteServerName + 
            (remoteServerPort == 80 ? "" : ":" + remoteServerPort) + 
            remoteServerUri;
    }

    /**
	 * Execute RESTful service
	 * @param call (RestClient) the call to execute
	 */
	public String execute(RestClient call) throws ClientException {
	    return execute(call, null, false);
	}

    /**
	 * Execute RESTful service securely (over HTTPS)
	 * @param call (RestClient) the call to execute
	 */
	public String executeSecure(RestClient call) throws ClientException {
	    return execute(call, null, true);
	}

    /**
	 * Execute RESTful service
	 * @param call (RestClient) the call to execute
	 * @param params Map of parameters (Map. key = parameter name, value = parameter value)
	 */
	public String execute(RestClient call, Map params) throws ClientException {
	    return execute(call, params, false);
	}

    /**
	 * Execute RESTful service securely (over HTTPS)
	 * @param call (RestClient) the call to execute
	 * @param params Map of parameters (Map. key = parameter name, value = parameter value)
	 */
	public String executeSecure(RestClient call, Map params) throws ClientException {
	    return execute(call, params, true);
	}
	
	/**
	 * Execute RESTful service
	 * @param call (RestClient) the call to execute
	 * @param params Map of parameters (Map. key = parameter name, value = parameter value)
	 * @param secure invoke over HTTPS 
	 */
	public String execute(RestClient call, Map params, boolean secure) throws ClientException {

		if (apiKey == null || apiKey.trim().length() == 0) {
			throw new ClientException("Invalid API key");
		}
		
		if (apiSharedSecret == null || apiSharedSecret.trim().length() == 0) {
			throw new ClientException("Invalid API shared secret");
		}
		if (!call.validateParameters(params)) {
			throw new ClientException(call.getValidationError());
		}
	    String response = null;
	    
	    String url = (secure ? "https://" : "http://") + getRemoteServerUrl() +
            call.getMethodIdentifier() +
            (token != null ? ";" + JSESS + "=" + token : "");
		
	    if (params == null) {
	        params = new HashMap();
	    }
	    
	    Map paramsAll = new HashMap();
	    paramsAll.putAll(params);
	    
	    Map paramsValidation = new TreeMap();
	    paramsValidation.put(PARAM_API_KEY, apiKey);
	    if (token != null) {
	    	paramsValidation.put(PARAM_API_TOKEN, token);
	    }
	    paramsValidation.put(PARAM_API_TIMESTAMP, "" + System.currentTimeMillis());
	    
	    paramsAll.putAll(paramsValidation);
	    paramsValidation.put(PARAM_API_SIGNATURE, 
                getSignature(call.getMethodIdentifier(), paramsAll));

	    HttpMethod method = null;

    	if (call.isHttpMethodPOST()) {
    		boolean existingFile = false;
    		Object[] pnames = params.keySet().toArray();
    		for (int i = 0; i < pnames.length; i++) {
    			Object o = params.get(pnames[i]);
    			if (o instanceof File) {
    				existingFile = true;
    				break;
    			}
    		}
    		if (existingFile) {
    	        method = getMultipartPostMethod(url, params, paramsValidation, call.getMethodSpecificParameters());
    		} else {
    	        method = getPostMethod(url, params, paramsValidation);
    		}
    	} else {
            method = getGetMethod(url, params, paramsValidation);
    	}

    	try {
	        int statusCode = this.client.executeMethod(method);
	        if (statusCode != HttpStatus.SC_OK) {
	            String err = "Failure executing Rest client API call "
	                    + call.getMethodIdentifier() + ": " + method.getStatusLine();
	            log.error(err);
	            throw new ClientException(err);
	        }
    		byte[] responseBody = method.getResponseBody();
    		response = new String(responseBody);
    		
    		// check/grab token to see if it needs replacing/binding
            token = getSessionToken(response);
	    } catch (HttpException e) {
	        String err = "Fatal protocol violation while executing Rest client API call "
	                + call.getMethodIdentifier();
	        log.error(err, e);
			throw new ClientException(err);
	    } catch (IOException e) {
	        String err = "Failed API call " + call.getMethodIdentifier() +
	            " due to IO Error:";
	        if (socketTimeout > 0) {
	            err += "\n(if SocketTimeoutException, please raise timeout for longer uploads, " +
	                "currently set at " + socketTimeout + " milliseconds)";
	        }
			StringWriter sw = new StringWriter();
			e.printStackTrace(new PrintWriter(sw));
			String stackTrace = sw.toString();
	        err += "\n" + stackTrace;
	        log.error(err, e);
			throw new ClientException(err);
	          
	    } finally {
	        method.releaseConnection();
	    }
		return response;
	}

    /**
     * Takes a Map and makes an array of NameValuePair objects of the same size.
     * @param params Map of parameters (Map. key = parameter name, value = parameter value)
     * @return Array of NameValuePair objects corresponding to the parameters in the input Map
     */
    private NameValuePair[] getAsNameValuePairArray(Map params) {
        NameValuePair[] methodParams = new NameValuePair[params.size()];
        Object[] pnames = params.keySet().toArray();
        for (int i=0;i<pnames.length;i++) {
            Object o = params.get(pnames[i]);
            // only include non null
            if (o != null) {
                NameValuePair param = new NameValuePair((String)pnames[i], 
                        (String)o);
                methodParams[i] = param;
            }
        }
        return methodParams;
    }

	/**
	 * Extracts transparent multiple key values from a Map
	 * HttpClient has deficiency in specifying multiple NameValuePairs with the same name (key) in a HttpMethod object, 
	 * Hence parameters with multiple values are filtered from params.
	 * @param multiValueFieldSets Number of all possible multiple NameValuePair values from a multimap
	 * @param params Map of parameters (Map. key = parameter name, value = parameter value)
	 * @return Array of NameValuePair objects corresponding to the parameters with multiple values in the input Map
	 */
	private NameValuePair[] multipleExtractor(int multiValueFieldSets, Map params) {
		NameValuePair[] multiValueFields = new NameValuePair[multiValueFieldSets];
		int listCounter = 0;
		Object[] pnames = params.keySet().toArray();
		for (int i=0;i<pnames.length;i++) {
			Object o = params.get(pnames[i]);
			// only include list values
			if (o instanceof List) {
				for (int j=0;j<((List) o).size();j++) {
					NameValuePair multipleFieldPair = new NameValuePair((String)pnames[i], (String)((List) o).get(j));
					multiValueFields[listCounter] = multipleFieldPair;
					listCounter++;
				}	
			}
		}
		return multiValueFields;
	}

    /**
     * Gets a GET call HttpMethod to call the service
     * @param url URL of the service
     * @param params Map of parameters (Map. key = parameter name, value = parameter value)
     * @param paramsValidation Parameters used to build up the signature
     * @return apiClient GET call to execute in HttpClient
     */
    private HttpMethod getGetMethod(String url, Map params, Map paramsValidation) {
        HttpMethod method = new GetMethod(url);
        // signature parameter and non multiple key parameters
		Map paramsWithoutMultiple = new TreeMap();		
		Object[] pnames = params.keySet().toArray();
		int multiValueFieldSets =0;
		for (int i=0;i<pnames.length;i++) {
			Object o = params.get(pnames[i]);
			if (o instanceof List) {
				multiValueFieldSets += ((List) o).size();
			}
			// only include non null						
			else if(o != null){
				paramsWithoutMultiple.put((String)pnames[i], (String)o);
			}
		}

        paramsValidation.putAll(paramsWithoutMultiple);
		NameValuePair[] methodParams = getAsNameValuePairArray(paramsValidation);

		// multiple key (name) parameters
		method.setQueryString(joinNameValuePair(methodParams, multipleExtractor(multiValueFieldSets,params)));
		return method;
     }

    /**
     * Gets a POST call HttpMethod to call the service
     * @param url URL of the service
     * @param params Map of parameters (Map. key = parameter name, value = parameter value)
     * @param paramsValidation Parameters used to build up the signature
     * @return apiClient POST call to execute in HttpClient
     */
    private HttpMethod getPostMethod(String url, Map params, Map paramsValidation) {
        PostMethod method = new PostMethod(url);
		Map paramsWithoutMultiple = new TreeMap();
		
		Object[] pnames = params.keySet().toArray();
		int multiValueFieldSets =0;
		for (int i=0;i<pnames.length;i++) {
			Object o = params.get(pnames[i]);
			if (o instanceof List) {
				multiValueFieldSets += ((List) o).size();
			} else
				// only include non null
				if (o != null) {
					paramsWithoutMultiple.put((String)pnames[i], (String)o);
				}
		}

		NameValuePair[] rbParams = getAsNameValuePairArray(paramsWithoutMultiple);
		NameValuePair[] qsParams = getAsNameValuePairArray(paramsValidation);
		method.setRequestBody(joinNameValuePair(rbParams, multipleExtractor(multiValueFieldSets,params)));
		method.setQueryString(qsParams);
		return method;
     }

    /**
     * Gets a POST Multipart HttpMethod to call the service
     * @param url URL of the service
     * @param params Map of parameters (Map. key = parameter name, value = parameter value)
     * @param paramsValidation Parameters used to build up the signature
     * @param methodSpecificParams Parameters specific to this method
     * @return apiClient POST call to execute in HttpClient
     */
    private HttpMethod getMultipartPostMethod(String url, Map params, Map paramsValidation, Map methodSpecificParams) throws ClientException {
        Map paramsQueryString = new HashMap();
        paramsQueryString.putAll(paramsValidation);
        
        MultipartPostMethod method = new MultipartPostMethod(url);
		Object[] pnames = params.keySet().toArray();
		int multiValueFieldSets =0;
		for (int i=0;i<pnames.length;i++) {
			Object o = params.get(pnames[i]);
			if (o instanceof File) {
		        try {
					method.addPart(new FilePart((String)pnames[i], 
					        (File)o));
				} catch (FileNotFoundException e) {
			        String err = "File not found";
			        log.error(err, e);
			        throw new ClientException(err);
				}
			} else
			if (o instanceof List) {
				for (int j=0;j<((List) o).size();j++) {
					method.addPart(new StringPart((String)pnames[i],((List) o).get(j).toString()));
				}	
			} else {
				// only include non null
				if (o != null) {
				    
				    // if method-specific param locate it in query string
				    if (methodSpecificParams != null && 
				            methodSpecificParams.containsKey(pnames[i])) {
                        paramsQueryString.put(pnames[i], o.toString());
				    } else {
	                    method.addPart(new StringPart((String)pnames[i], 
	                            o.toString()));
				    }
				}
			} 
		}
		
        NameValuePair[] qsParams = getAsNameValuePairArray(paramsQueryString);
        method.setQueryString(qsParams);
		return method;
     }
	/**
	 *Joins two parameter arrays into a single array, left ones first.
	 *@param LeftParam  single-valued parameters
	 *@param RightParam multiple-valued parameters 
	 *
	 */
	private NameValuePair[] joinNameValuePair(NameValuePair[] LeftParam, NameValuePair[] RightParam){
		NameValuePair[] ParamsSum  = new NameValuePair[LeftParam.length + RightParam.length];
		int sumCounter = 0;
		while (sumCounter < LeftParam.length + RightParam.length){
			for (int i = 0 ; i <LeftParam.length ; i++){
				ParamsSum[sumCounter] = LeftParam[i];
				sumCounter++;
			}
			for (int i = 0 ; i <RightParam.length ; i++){
				ParamsSum[sumCounter] = RightParam[i];
				sumCounter++;
			}
		} return ParamsSum;
	}

    /**
     * Generate the call signature.
     * Signature generated by stringing together:
     * <ul>
     * <li>Service Name (e.g., session.check), followed by {@code /}</li>
     * <li>api_secret</li>
     * <li>name and value of api_key if present in the Map of params</li>
     * <li>name and value of api_token if present in the Map of params</li>
     * <li>name and value of api_ts if present in the Map of params</li>
     * </ul>
     * then doing a MD5 hash of the resulting string.
     * @param classId api method identifier
     * @param params Map of parameters to be used in signature generation
     * @return String signature 
     */
    public String getSignature(String classId, Map params) {
        Set paramNamesSet = new TreeSet(params.keySet());
        Object[] paramNames = paramNamesSet.toArray();
        String paramString = classId + "/" + apiSharedSecret;
        String paramName;
        for (int i=0;i<paramNames.length;i++) {
        	paramName = (String) paramNames[i];
            if (paramName.equals(PARAM_API_KEY) || paramName.equals(PARAM_API_TOKEN) || paramName.equals(PARAM_API_TIMESTAMP)) {
	            paramString += paramName + (String)params.get(paramNames[i]);
            }
        }
        String sig = MD5.getInstance().hashData(paramString, true);
        return sig;
    }	

    /**
	 * Get the URL of a RESTful service
	 * @param service name of the method
	 */
	public String getRestUrl(String service){
		return getRestUrl(service, null);
	}

    /**
	 * Get the URL of a RESTful service
	 * @param service name of the method
	 * @param params Map of parameters (Map. key = parameter name, value = parameter value)
	 */
	public String getRestUrl(String service, Map params){
		return getRestUrl(service, params, false);
	}

	/**
	 * Get the URL of a RESTful service
	 * @param service name of the method
	 * @param params Map of parameters (Map. key = parameter name, value = parameter value)
	 * @param secure boolean if true use HTTPS
	 */
	public String getRestUrl(String service, Map params, boolean secure){
		String serverUrl = (secure ? "https://" : "http://") + getRemoteServerUrl();
		RestURLBuilder rub = new RestURLBuilder(serverUrl, apiKey, token,
				apiSharedSecret);
		String url = rub.getURL(service, params);
		return url;
	}

	
	/************* ERROR PARSING METHODS **************/
	
	/**
	 * Gets the ErrorCode parsed by the last operation
	 */
	public String getParsedErrorCode() {
		return parsedErrorCode;
	}

	/**
	 * Gets the Error Description parsed by the last operation
	 */
	public String getParsedErrorDesc() {
		return parsedErrorDesc;
	}
	
	/**
	 * Gets the last ErrorCode parsed, and the Description
	 * in a human readable form;
	 */
	public String getParsedError() {
		return
			(parsedErrorCode != null && parsedErrorCode.trim().length() > 0 ? "Code " + parsedErrorCode + ", " : "") +
			(parsedErrorDesc != null && parsedErrorDesc.trim().length() > 0 ? parsedErrorDesc : "unknown");
	}
	
}
