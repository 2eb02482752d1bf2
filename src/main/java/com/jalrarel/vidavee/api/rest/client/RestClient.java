package com.jalrarel.vidavee.api.rest.client;

import java.util.Map;

/**
 * REST Client, used to pass parameters required to carry out a REST call.
 */
public abstract class RestClient {
	
	/**
	 * Constructor
	 */
	public RestClient() { }

	/************************* ABSTRACT METHODS ******************************/

	/**
	 * Gets the identifier for this method. The identifier must be identical
	 * to the service name
	 * @return String method identifier
	 */
	public abstract String getMethodIdentifier();
	
	/************************* COMMON METHODS ******************************/

	/**
	 * Gets the HTTP method for the call: POST or GET.
     * Defaults to GET. To override this and return POST, simply override this method
	 */
	public boolean isHttpMethodPOST() { return false; }

	/**
	 * Gets the Map of (Map. key = parameter name, value = parameter type class name)
	 * of method-specific parameters (those that are passed in the query string
	 * rather than the request body of multipart calls)
	 */
	public abstract Map getMethodSpecificParameters();
	
	/**
	 * Validates a list of passed arguments
	 * @param params Map of parameters (Map. key = parameter name, value = parameter value)
	 * @return boolean true if they validate correctly; false otherwise
	 */
	public abstract boolean validateParameters(Map params) ;	
	 
	/**
	 * Gets the error from the last validateParameters() call
	 * @return String the error
	 */	
	public abstract String getValidationError();
	
}
