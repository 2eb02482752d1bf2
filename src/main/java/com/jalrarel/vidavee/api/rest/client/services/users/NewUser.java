/*
 * Describes the POST /users/NewUser call in the same shape as DeleteUser. It has a service path,
 * returns null for its own parameter descriptions, and its validation accepts any map and never
 * reports an error.
 */
package com.jalrarel.vidavee.api.rest.client.services.users;

import com.jalrarel.vidavee.api.rest.client.RestClient;

import java.util.Map;

public class NewUser extends RestClient 
{
	/*
	 * POST /users/NewUser
	 */

	// No extra parameters	
	
	public NewUser()
	{
	}
	
	public boolean isHttpMethodPOST()
	{
		return true;	
	}
	
	public String getMethodIdentifier()
	{
		return "/users/NewUser";
	}
	
	public Map getMethodSpecificParameters()
	{
		return null;
	}

	
	public boolean validateParameters(Map params)
	{
		return true;
	}
	
	public String getValidationError()
	{
		return null;
	}
	
}
