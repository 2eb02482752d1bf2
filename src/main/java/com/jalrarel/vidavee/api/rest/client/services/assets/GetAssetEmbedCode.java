/*
 * Request for an asset's embed code details. It offers no parameter table, passes any map through
 * validation, and getValidationError always gives null.
 */
package com.jalrarel.vidavee.api.rest.client.services.assets;

import com.jalrarel.vidavee.api.rest.client.RestClient;

import java.util.Map;

public class GetAssetEmbedCode extends RestClient{
    
    public String getMethodIdentifier() {
        return "/assets/GetDetailsAssetEmbedCode";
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
