package com.sydedex.constant;

import java.util.HashMap;
import java.util.Map;

/**
 * Constants of the chat SDK: the kinds of files a message can carry, and the folder each kind is
 * kept in on the device.
 */
public interface FuguAppConstant {

    /** The kind of a file, as the chat service names it. */
    enum DocumentType {
        IMAGE("image"), VIDEO("video"), FILE("file");

        private final String type;

        DocumentType(String type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return type;
        }
    }

    /** The folder, under the app's own storage, for each kind of file. */
    Map<String, String> FOLDER_TYPE = new HashMap<String, String>() {
        {
            put("image", "Images");
            put("video", "Videos");
            put("file", "Documents");
            put("audio", "Audio");
        }
    };

    int TEXT_MESSAGE = 1;
    int IMAGE_MESSAGE = 10;
    int FILE_MESSAGE = 11;
    int AUDIO_MESSAGE = 12;
    int CALL_HUNG_UP = 19;
}
