package com.ixbelio.android.kral.model.entity;

import com.ixbelio.android.kral.manager.api.ApiEntity;

/**
 * Entity'lerin ortak ust sinifi.
 */

public abstract class BaseEntity extends ApiEntity {
}
