/*
 * Describes the /session/Logout call. It supplies its service path, declares no extra parameters
 * by returning null, and accepts any parameter map without an error message.
 */
package com.jalrarel.vidavee.api.rest.client.services.session;

import com.jalrarel.vidavee.api.rest.client.RestClient;

import java.util.Map;

public class Logout extends RestClient 
{
	// /session/Logout

	// Mandatory parameters
	// None
	
	public Logout()
	{
	}
	
	public String getMethodIdentifier()
	{
		return "/session/Logout";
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
