/*
 * Cookie policy response: the policy text sits inside a nested static page, and getContent falls
 * back to an empty string without it.
 */
package com.ixbelio.android.kral.model.response;

import com.ixbelio.android.kral.model.entity.BaseEntity;

public class GetCookiePolicyResponse extends BaseResponse {

    private StaticPage static_page;

    private class StaticPage extends BaseEntity {

        private String content;

        public String getContent() {
            return content;
        }
    }

    public String getContent() {
        return static_page != null ? static_page.getContent() : "";
    }
}
