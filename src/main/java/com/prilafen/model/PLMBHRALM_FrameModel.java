/*
 * Holds a frame path and an availability flag, both set by the constructor.
 */
package com.prilafen.model;

public class PLMBHRALM_FrameModel {

    public String FramePath;
    public Boolean IsAvailable;

    public PLMBHRALM_FrameModel(String framepath,Boolean isadded){

        this.FramePath=framepath;
        this.IsAvailable=isadded;
    }
}
