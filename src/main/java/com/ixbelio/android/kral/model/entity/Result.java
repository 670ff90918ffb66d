/*
 * Declares no fields, so it carries only what it inherits from BaseEntity.
 */
package com.ixbelio.android.kral.model.entity;

public class Result extends BaseEntity {
}
