/*
 * Abort request for a document; POST and the document key check come from UpdateContent.
 */
package com.jalrarel.vidavee.api.rest.client.services.assets;

import com.jalrarel.vidavee.api.rest.client.services.UpdateContent;

public class AbortAsset extends UpdateContent{
    
    public String getMethodIdentifier(){
        return "/assets/AbortAsset";
    }
       
}
