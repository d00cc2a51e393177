// Stand-in for the meeting SDK's UrlLaunchErrorCode: only what the SDK sources here use, plain defaults.
package com.belrozo.msgapp.model;

public enum UrlLaunchErrorCode {
    UrlLaunchError_OK, UrlLaunchError_SessionNotFound, UrlLaunchError_MessageNotFound, UrlLaunchError_InValidProtocol,
    UrlLaunchError_InValidNonce, UrlLaunchError_WebRequestFailed, UrlLaunchError_UrlParse
}
