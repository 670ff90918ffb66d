package com.ixbelio.android.kral.controller.base;

/**
 * Base class for dialogs, extends {@link BaseApiDialog} for api manager features
 */
public abstract class BaseDialog extends BaseApiDialog {

}
