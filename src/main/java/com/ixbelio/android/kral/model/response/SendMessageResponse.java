/*
 * Adds nothing to the base response; a send reply carries no extra fields.
 */
package com.ixbelio.android.kral.model.response;

public class SendMessageResponse extends BaseResponse {
}
