/*
 * Empty request type that relies entirely on what BaseRequest inherits from ApiRequest.
 */
package com.ixbelio.android.kral.model.request;

public class GetForceUpdateInfoRequest extends BaseRequest {
}
