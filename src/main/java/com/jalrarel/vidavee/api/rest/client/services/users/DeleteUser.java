/*
 * Describes the POST /users/DeleteUser call. It supplies its service path, returns null because it
 * adds no parameters of its own, and accepts any parameter map without recording an error.
 */
package com.jalrarel.vidavee.api.rest.client.services.users;

import com.jalrarel.vidavee.api.rest.client.RestClient;

import java.util.Map;

public class DeleteUser extends RestClient 
{
	/*
	 * POST /users/DeleteUser
	 */

	// No extra parameters	
	
	public DeleteUser()
	{
	}
	
	public boolean isHttpMethodPOST()
	{
		return true;	
	}
	
	public String getMethodIdentifier()
	{
		return "/users/DeleteUser";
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
