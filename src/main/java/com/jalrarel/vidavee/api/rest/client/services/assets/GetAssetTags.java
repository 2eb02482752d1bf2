/*
 * Request for an asset's tag details. It supplies no parameter table, treats every parameter map
 * as valid, and therefore never has a validation error.
 */
package com.jalrarel.vidavee.api.rest.client.services.assets;

import com.jalrarel.vidavee.api.rest.client.RestClient;

import java.util.Map;

public class GetAssetTags extends RestClient{
    
    public String getMethodIdentifier() {
        return "/assets/GetDetailsAssetTags";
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
