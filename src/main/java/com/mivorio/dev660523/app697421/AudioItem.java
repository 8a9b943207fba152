/*
 * Parcelable type that carries no data. writeToParcel writes nothing, and CREATOR builds a fresh
 * instance without reading the parcel, so a parcel round trip always yields an item equal in
 * content to a new one.
 */
package com.mivorio.dev660523.app697421;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem implements Parcelable {
    // Required field that makes Parcelables from a Parcel
    public static final Creator<AudioItem> CREATOR  = new Creator<AudioItem>    () {
                                                        @Override public final AudioItem createFromParcel    (final Parcel in) {
                                                            // Reads nothing from in, to match writeToParcel; any
                                                            // field added later must be written and read back in
                                                            // the same order in both places.
                                                            return new AudioItem();
                                                        }
                                                        @Override public final AudioItem    [] newArray         (final int    size) {
                                                            return new AudioItem   [size];
                                                        }
                                                    };

    /**
     * Private, so instances are made only by CREATOR.
     */
    private AudioItem() {
    }

    @Override                                       public final int                describeContents() {
                                                        return 0;
                                                    }
    @Override                                       public final void               writeToParcel   (final Parcel out, final int flags) {
    }
}
