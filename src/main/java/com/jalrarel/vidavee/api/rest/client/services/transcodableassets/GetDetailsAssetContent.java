/*
 * Describes the /transcodableAssets/GetDetailsAssetContent call. It supplies only its service
 * path, returns null for extra parameter descriptions, and its validation accepts every map,
 * including null, without an error.
 */
package com.jalrarel.vidavee.api.rest.client.services.transcodableassets;

import com.jalrarel.vidavee.api.rest.client.RestClient;

import java.util.Map;

public class GetDetailsAssetContent extends RestClient 
{
	/*
	 * /transcodableAssets/GetDetailsAssetContent
	 */

	public GetDetailsAssetContent()
	{
	}
	
	public String getMethodIdentifier()
	{
		return "/transcodableAssets/GetDetailsAssetContent";
	}

	public Map getMethodSpecificParameters()
	{
		return (null);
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
