package com.velnevio.catalog.model;

public class FrameOption {

    String code;
    String label;

    /**
     * Only code and label are kept. Value, type, sortOrder and the size arguments are dropped.
     */
    public FrameOption(String value, String type, String image_width_min, String code, String sortOrder, String paddingImageFixed, String label){
        this.code = code;
        this.label = label;
    }

    public String getLabel(){
        return label;
    }
    public String getCode(){
        return code;
    }
}
