/*
 * Video creation request. It forces POST and relies on CreateContent for the upload key table and
 * for validation that always passes.
 */
package com.jalrarel.vidavee.api.rest.client.services.assets;

import com.jalrarel.vidavee.api.rest.client.services.CreateContent;

public class NewAssetVideo extends CreateContent{
    
    public boolean isHttpMethodPOST(){
        return true;
    }
    
    public String getMethodIdentifier(){
        return "/assets/NewAssetVideo";
    }
    
    public NewAssetVideo(){
        super();
    }
}
