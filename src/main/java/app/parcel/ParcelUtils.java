package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ParcelUtils {

    // Reads one object from the parcel into the list and returns the advanced position.
    public static int addFromParcel(Parcelable.Creator creator, Parcel in, ArrayList list, int j, int stepBy) {
        // Each call consumes the next object from the parcel, so calls must follow the order in
        // which the objects were written.
        list.add(creator.createFromParcel(in));
        return j + stepBy;
    }
}
