/*
 * Empty request type that adds no fields or methods to BaseRequest.
 */
package com.ixbelio.android.kral.model.request;

public class GetImageBaseUrlRequest extends BaseRequest {
}
