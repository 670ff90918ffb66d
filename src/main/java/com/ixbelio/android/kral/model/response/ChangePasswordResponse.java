/*
 * Password-change response carrying only the inherited message and success flag.
 */
package com.ixbelio.android.kral.model.response;

public class ChangePasswordResponse extends BaseResponse {

}
