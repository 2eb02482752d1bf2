/*
 * Delete-asset request with no parameter table of its own. Validation accepts every map, so
 * getValidationError always returns null, and the HTTP method is RestClient's default.
 */
package com.jalrarel.vidavee.api.rest.client.services.assets;

import com.jalrarel.vidavee.api.rest.client.RestClient;

import java.util.Map;

public class DeleteAsset extends RestClient{
    
    public String getMethodIdentifier() {
        return "/assets/DeleteAsset";
    }
    
    public Map getMethodSpecificParameters(){
        return null;
    }
    
    public boolean validateParameters(Map params){
        return true;
    }
    
    public String getValidationError(){
        return null;
    }

}
