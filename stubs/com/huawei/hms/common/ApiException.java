package com.huawei.hms.common;

/**
 * Stand-in for Huawei's service error, which HmsInstanceId.getToken declares; the stand-in never
 * throws it.
 */
public class ApiException extends Exception {
}
