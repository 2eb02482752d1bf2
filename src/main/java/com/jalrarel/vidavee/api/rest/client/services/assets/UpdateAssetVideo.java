/*
 * Video update for a document; UpdateContent supplies POST and the document key check.
 */
package com.jalrarel.vidavee.api.rest.client.services.assets;

import com.jalrarel.vidavee.api.rest.client.services.UpdateContent;

public class UpdateAssetVideo extends UpdateContent{
    
    public String getMethodIdentifier(){
        return "/assets/UpdateAssetVideo";
    }
    
}
