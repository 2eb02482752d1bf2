/*
 * Snapshot request for an existing document; POST and the required document key come from
 * UpdateContent.
 */
package com.jalrarel.vidavee.api.rest.client.services.assets;

import com.jalrarel.vidavee.api.rest.client.services.UpdateContent;

public class NewAssetSnapshot extends UpdateContent{
    
    public NewAssetSnapshot(){
        super();
    }
    
    public String getMethodIdentifier(){
        return "/assets/NewAssetSnapshot";
    }

}
