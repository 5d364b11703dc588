// Stand-in for the maker's voice server client (com.dratetor.ServerInteraction): the kinds of file it uploads.
package com.dratetor.ServerInteraction;

public enum FileType {
    amrVoice("amr", "audio/amr");

    public final String extension;
    public final String mimeType;

    FileType(String extension, String mimeType) {
        this.extension = extension;
        this.mimeType = mimeType;
    }
}
