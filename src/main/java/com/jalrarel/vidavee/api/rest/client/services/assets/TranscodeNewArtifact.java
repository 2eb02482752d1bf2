/*
 * Transcode request sent over POST, using CreateContent's upload key table and validation that
 * always passes.
 */
package com.jalrarel.vidavee.api.rest.client.services.assets;

import com.jalrarel.vidavee.api.rest.client.services.CreateContent;

public class TranscodeNewArtifact extends CreateContent{
    
    public boolean isHttpMethodPOST(){
        return true;
    }
    
    public String getMethodIdentifier(){
        return "/assets/TranscodeNewArtifact";
    }
}
