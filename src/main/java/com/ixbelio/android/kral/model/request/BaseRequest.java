/*
 * Shared parent for the request classes here; it adds no members of its own to ApiRequest.
 */
package com.ixbelio.android.kral.model.request;

import com.ixbelio.android.kral.manager.api.ApiRequest;

public class BaseRequest extends ApiRequest {
}
