/*
 * Empty request type that declares nothing beyond what it inherits from BaseRequest.
 */
package com.ixbelio.android.kral.model.request;

public class GetContactNumbersRequest extends BaseRequest {
}
