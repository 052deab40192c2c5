package com.selrivia.practiceapp.adurobeans;

/**
 * Request bean. decree selects the server call.
 */
public class AudroPkgReq extends Audro {
}
