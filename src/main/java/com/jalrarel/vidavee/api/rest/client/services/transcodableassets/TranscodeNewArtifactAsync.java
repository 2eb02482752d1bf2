/*
 * Takes everything else from CreateContent and supplies only two things: the service path
 * /transcodableAssets/TranscodeNewArtifactAsync and the POST request method.
 */
package com.jalrarel.vidavee.api.rest.client.services.transcodableassets;

import com.jalrarel.vidavee.api.rest.client.services.CreateContent;

public class TranscodeNewArtifactAsync extends CreateContent 
{
	/*
	 * POST /transcodableAssets/TranscodeNewArtifactAsync
	 */
	
	public TranscodeNewArtifactAsync()
	{
	}
	
	public boolean isHttpMethodPOST()
	{
		return true;	
	}
	
	public String getMethodIdentifier()
	{
		return "/transcodableAssets/TranscodeNewArtifactAsync";
	}
}
