/*
 * Describes the /session/SessionCheck call. It supplies its service path, returns null for
 * parameter descriptions, and passes validation for any parameter map without ever recording an
 * error.
 */
package com.jalrarel.vidavee.api.rest.client.services.session;

import com.jalrarel.vidavee.api.rest.client.RestClient;

import java.util.Map;

public class SessionCheck extends RestClient 
{
	// /session/SessionCheck

	// Mandatory parameters
	// None
	
	public SessionCheck()
	{
	}
	
	public String getMethodIdentifier()
	{
		return "/session/SessionCheck";
	}
	
	public Map getMethodSpecificParameters()
	{
		return (null);
	}
	
	public boolean validateParameters(Map params)
	{
		// ignore params
		return true;
	}
	
	public String getValidationError()
	{
		return null;
	}

}
