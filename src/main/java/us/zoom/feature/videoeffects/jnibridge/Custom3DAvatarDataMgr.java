/*
 * Wraps native 3D avatar calls in one shared instance that exchanges protobuf messages. Each
 * public method serializes its Custom3DAvatarID or Custom3DAvatarComponents argument to bytes and
 * calls the matching native method; when the result is a message, it parses the returned bytes
 * back with a builder. If the native side returns null or bytes that fail to parse, the wrapper
 * logs the case and returns a placeholder from the empty* helpers instead of throwing, so callers
 * always get a non-null message. Counts and booleans are passed through unchanged after a debug
 * log line. No Java-side state is kept besides the singleton.
 */
package us.zoom.feature.videoeffects.jnibridge;

import com.belrozo.videobox.confapp.ConfAppProtos.Custom3DAvatarComponents;
import com.belrozo.videobox.confapp.ConfAppProtos.Custom3DAvatarElement;
import com.belrozo.videobox.confapp.ConfAppProtos.Custom3DAvatarElementColor;
import com.belrozo.videobox.confapp.ConfAppProtos.Custom3DAvatarID;
import com.belrozo.videobox.confapp.ConfAppProtos.Custom3DAvatarItem;

import java.util.HashMap;
import java.util.List;

import us.google.protobuf.InvalidProtocolBufferException;
import us.zoom.core.helper.ZMLog;

public class Custom3DAvatarDataMgr {
    private static final String TAG = "Custom3DAvatarDataMgr";

    /**
     * Created eagerly when the class is initialized; the private constructor keeps this the only
     * instance.
     */
    private static Custom3DAvatarDataMgr sInstance = new Custom3DAvatarDataMgr();

    private Custom3DAvatarDataMgr() {
    }

    public static Custom3DAvatarDataMgr getInstance() {
        return sInstance;
    }

    /**
     * Builds a components message with an empty element map; putting an empty HashMap adds no
     * entries, so the result equals a freshly built message.
     */
    private Custom3DAvatarComponents emptyComponents() {
        Custom3DAvatarComponents.Builder builder = Custom3DAvatarComponents.newBuilder();
        builder.putAllElementMap(new HashMap<>());
        return builder.build();
    }

    /**
     * Placeholder avatar whose ID carries the type and index of -1 from emptyId, so a failed
     * lookup is marked by that ID.
     */
    private Custom3DAvatarItem emptyAvatarItem() {
        Custom3DAvatarItem.Builder builder = Custom3DAvatarItem.newBuilder();
        builder.setId(emptyId());
        return builder.build();
    }

    /**
     * The placeholder colour is the default message with no fields set, unlike the element and
     * avatar placeholders, which carry the sentinel ID.
     */
    private Custom3DAvatarElementColor emptyElementColor() {
        Custom3DAvatarElementColor.Builder builder = Custom3DAvatarElementColor.newBuilder();
        return builder.build();
    }

    private Custom3DAvatarElement emptyElement() {
        Custom3DAvatarElement.Builder builder = Custom3DAvatarElement.newBuilder();
        builder.setId(emptyId());
        return builder.build();
    }

    /**
     * Type and index are both -1; every placeholder ID this class returns, directly or inside an
     * item or element, uses this pair.
     */
    private Custom3DAvatarID emptyId() {
        Custom3DAvatarID.Builder builder = Custom3DAvatarID.newBuilder();
        builder.setType(-1);
        builder.setIndex(-1);
        return builder.build();
    }

    /**
     * Sends the serialized components and the render handle to native code and parses the returned
     * bytes as the new avatar's ID. A null reply or unparsable bytes yield the -1/-1 ID from
     * emptyId.
     */
    public Custom3DAvatarID addAvatarByComponent2(Custom3DAvatarComponents components,
                                                  long renderHandle) {
        byte[] bytes = addAvatarByComponentImpl(components.toByteArray(), renderHandle);
        if (bytes == null) {
            ZMLog.d(TAG, "addAvatarByComponent() called, bytes == null");
            return emptyId();
        }
        Custom3DAvatarID.Builder builder = Custom3DAvatarID.newBuilder();
        try {
            // mergeFrom throws InvalidProtocolBufferException on malformed input; catching it
            // turns a bad native reply into the placeholder instead of an exception for the
            // caller.
            builder.mergeFrom(bytes);
        } catch (InvalidProtocolBufferException e) {
            ZMLog.d(TAG, "addAvatarByComponent() called, mergeFrom failed, e=" + e);
            return emptyId();
        }
        Custom3DAvatarID ret = builder.build();
        // Logged only on success; the message's toString prints every set field of both the
        // components and the new ID.
        ZMLog.d(TAG, "addAvatarByComponent() called with: components = [" + components + "], ret = [" + ret + "]");
        return ret;
    }

    public int getElementColorsCountOfCategory2(int colorCategory) {
        int ret = getElementColorsCountOfCategoryImpl(colorCategory);
        ZMLog.d(TAG, "getElementColorsCountOfCategory() called with: colorCategory = [" + colorCategory + "], ret = [" + ret + "]");
        return ret;
    }

    public int getAvatarsCount2() {
        int ret = getAvatarsCountImpl();
        ZMLog.d(TAG, "getAvatarsCount() called, ret = [" + ret + "]");
        return ret;
    }

    /**
     * Logs before the call and returns the native result without logging it, unlike the other
     * boolean wrappers.
     */
    public boolean duplicateAvatarById(Custom3DAvatarID id) {
        ZMLog.d(TAG, "duplicateAvatarByIdImpl() called with: id = [" + id + "]");
        return duplicateAvatarByIdImpl(id.toByteArray());
    }

    /**
     * Uses the same decode steps as addAvatarByComponent2: null or malformed bytes give
     * emptyElement, whose ID is -1/-1.
     */
    public Custom3DAvatarElement getElementById2(Custom3DAvatarID id) {
        byte[] bytes = getElementByIdImpl(id.toByteArray());
        if (bytes == null) {
            ZMLog.d(TAG, "getElementById() called, bytes == null");
            return emptyElement();
        }
        Custom3DAvatarElement.Builder builder = Custom3DAvatarElement.newBuilder();
        try {
            builder.mergeFrom(bytes);
        } catch (InvalidProtocolBufferException e) {
            ZMLog.d(TAG, "getElementById() called, mergeFrom failed, e=" + e);
            return emptyElement();
        }
        Custom3DAvatarElement ret = builder.build();
        ZMLog.d(TAG, "getElementById() called with: id = [" + id + "], ret = [" + ret + "]");
        return ret;
    }

    /**
     * Asks whether the avatar's elements are still downloading. The ID is serialized the same way
     * as in the lookups, and the boolean is returned as given.
     */
    public boolean isDownloadingAllElementsInAvatar2(Custom3DAvatarID id) {
        boolean ret = isDownloadingAllElementsInAvatarImpl(id.toByteArray());
        ZMLog.d(TAG, "isDownloadingAllElementsInAvatar() called with, ret = [" + ret + "]");
        return ret;
    }

    public boolean isDownloadingElementData2(Custom3DAvatarID id) {
        boolean ret = isDownloadingElementDataImpl(id.toByteArray());
        ZMLog.d(TAG, "isDownloadingElementData() called with: id = [" + id + "], ret = [" + ret + "]");
        return ret;
    }

    public boolean isElementDataReady(Custom3DAvatarID id) {
        boolean ret = isElementDataReadyImpl(id.toByteArray());
        ZMLog.d(TAG, "getElementById() called with: id = [" + id + "], ret = [" + ret + "]");
        return ret;
    }

    public boolean removeAvatar2(Custom3DAvatarID id) {
        boolean ret = removeAvatarImpl(id.toByteArray());
        ZMLog.d(TAG, "removeAvatar() called with: id = [" + id + "], ret = [" + ret + "]");
        return ret;
    }

    /**
     * Looks up an avatar by ID; a null or malformed reply returns emptyAvatarItem rather than
     * null.
     */
    public Custom3DAvatarItem getAvatarByID2(Custom3DAvatarID id) {
        byte[] bytes = getAvatarByIDImpl(id.toByteArray());
        if (bytes == null) {
            ZMLog.d(TAG, "getAvatarByID() called, bytes == null");
            return emptyAvatarItem();
        }
        Custom3DAvatarItem.Builder builder = Custom3DAvatarItem.newBuilder();
        try {
            builder.mergeFrom(bytes);
        } catch (InvalidProtocolBufferException e) {
            ZMLog.d(TAG, "getAvatarByID() called, mergeFrom failed, e=" + e);
            return emptyAvatarItem();
        }
        Custom3DAvatarItem ret = builder.build();
        ZMLog.d(TAG, "getAvatarByID() called with: id = [" + id + "], ret = [" + ret + "]");
        return ret;
    }

    /**
     * Neither number is checked on the Java side. Whatever the native call returns is decoded, and
     * null or malformed bytes map to emptyElement.
     */
    public Custom3DAvatarElement getElementByCategoryAndIndex2(int category, int index) {
        byte[] bytes = getElementByCategoryAndIndexImpl(category, index);
        if (bytes == null) {
            ZMLog.d(TAG, "getElementByCategoryAndIndex() called, bytes == null");
            return emptyElement();
        }
        Custom3DAvatarElement.Builder builder = Custom3DAvatarElement.newBuilder();
        try {
            builder.mergeFrom(bytes);
        } catch (InvalidProtocolBufferException e) {
            ZMLog.d(TAG, "getElementByCategoryAndIndex() called, mergeFrom failed, e=" + e);
            return emptyElement();
        }
        Custom3DAvatarElement ret = builder.build();
        ZMLog.d(TAG, "getElementByCategoryAndIndex() called with: category = [" + category + "], index = [" + index + "], ret = [" + ret + "]");
        return ret;
    }

    public int getElementsCountOfCategory2(int category) {
        int ret = getElementsCountOfCategoryImpl(category);
        ZMLog.d(TAG, "getElementsCountOfCategory() called with: category = [" + category + "], ret = [" + ret + "]");
        return ret;
    }

    /**
     * Decodes the default components; on failure it returns emptyComponents, whose element map is
     * empty.
     */
    public Custom3DAvatarComponents getDefaultComponent2() {
        byte[] bytes = getDefaultComponentImpl();
        if (bytes == null) {
            ZMLog.d(TAG, "getDefaultComponent() called, bytes == null");
            return emptyComponents();
        }
        Custom3DAvatarComponents.Builder builder = Custom3DAvatarComponents.newBuilder();
        try {
            builder.mergeFrom(bytes);
        } catch (InvalidProtocolBufferException e) {
            ZMLog.d(TAG, "getDefaultComponent() called, mergeFrom failed, e=" + e);
            return emptyComponents();
        }
        Custom3DAvatarComponents ret = builder.build();
        ZMLog.d(TAG, "getDefaultComponent() called with: ret = [" + ret + "]");
        return ret;
    }

    /**
     * Looks up a colour by colour category and index; failure yields the field-less colour from
     * emptyElementColor.
     */
    public Custom3DAvatarElementColor getElementColorByCategoryAndIndex2(int colorCategory, int index) {
        byte[] bytes = getElementColorByCategoryAndIndexImpl(colorCategory, index);
        if (bytes == null) {
            ZMLog.d(TAG, "getElementColorByCategoryAndIndex() called, bytes == null");
            return emptyElementColor();
        }
        Custom3DAvatarElementColor.Builder builder = Custom3DAvatarElementColor.newBuilder();
        try {
            builder.mergeFrom(bytes);
        } catch (InvalidProtocolBufferException e) {
            ZMLog.d(TAG, "getElementColorByCategoryAndIndex() called, mergeFrom failed, e=" + e);
            return emptyElementColor();
        }
        Custom3DAvatarElementColor ret = builder.build();
        ZMLog.d(TAG, "getElementColorByCategoryAndIndex() called with: colorCategory = [" + colorCategory + "], index = [" + index + "], ret = [" + ret + "]");
        return ret;
    }

    /**
     * Builds the target ID from type and index instead of taking a Custom3DAvatarID. It then sends
     * both the ID bytes and the component bytes with the render handle; the boolean comes straight
     * from native code.
     */
    public boolean updateComponent2(Custom3DAvatarComponents components,
                                    int type, int index, long renderHandle) {
        ZMLog.d(TAG, "updateComponent() called with: components = [" + components + "], type = [" + type + "], index = [" + index + "], renderHandle = [" + renderHandle + "]");
        Custom3DAvatarID.Builder id = Custom3DAvatarID.newBuilder();
        id.setType(type);
        id.setIndex(index);
        return updateAvatarComponentImpl(id.build().toByteArray(),
                components.toByteArray(), renderHandle);
    }

    public boolean isDownloadingAllElementsInDefaultComponent2() {
        boolean ret = isDownloadingAllElementsInDefaultComponentImpl();
        ZMLog.d(TAG, "isDownloadingAllElementsInDefaultComponent() called with, ret = [" + ret + "]");
        return ret;
    }

    /**
     * Always passes false as isForce, as do downloadAllElementsInAvatar2 and downloadElementData2.
     */
    public boolean downloadAllElementsInDefaultComponent2() {
        boolean ret = downloadAllElementsInDefaultComponentImpl(false);
        ZMLog.d(TAG, "downloadAllElementsInDefaultComponent(), ret = [" + ret + "]");
        return ret;
    }

    /**
     * The type is passed as a bare int, not wrapped in a Custom3DAvatarID like the other avatar
     * queries.
     */
    public boolean isCustom3DAvatar2(int type) {
        boolean ret = isCustom3DAvatarImpl(type);
        ZMLog.d(TAG, "isCustom3DAvatar() called with: type = [" + type + "], ret = [" + ret + "]");
        return ret;
    }

    /**
     * Starts downloading every element of the given avatar, with isForce fixed at false.
     */
    public boolean downloadAllElementsInAvatar2(Custom3DAvatarID id) {
        boolean ret = downloadAllElementsInAvatarImpl(id.toByteArray(), false);
        ZMLog.d(TAG, "downloadAllElementsInAvatar() called with: id = [" + id + "], ret = [" + ret + "]");
        return ret;
    }

    /**
     * Downloads the data of a single element, identified by that element's Custom3DAvatarID, again
     * with isForce false.
     */
    public boolean downloadElementData2(Custom3DAvatarID id) {
        boolean ret = downloadElementDataImpl(id.toByteArray(), false);
        ZMLog.d(TAG, "downloadElementData() called with: id = [" + id + "], ret = [" + ret + "]");
        return ret;
    }

    /**
     * Like updateComponent2, it assembles the ID from type and index: for type 3 and index 0 it
     * sends the encoding of an ID with type 3 and index 0. It then decodes the reply into
     * components, falling back to emptyComponents.
     */
    public Custom3DAvatarComponents getAvatarComponent2(int type, int index) {
        ZMLog.d(TAG, "getAvatarComponent() called with: type = [" + type + "], index = [" + index + "]");
        Custom3DAvatarID.Builder id = Custom3DAvatarID.newBuilder();
        id.setType(type);
        id.setIndex(index);
        byte[] bytes = getAvatarComponentImpl(id.build().toByteArray());
        if (bytes == null) {
            ZMLog.d(TAG, "getAvatarComponent() called, bytes == null");
            return emptyComponents();
        }
        Custom3DAvatarComponents.Builder builder = Custom3DAvatarComponents.newBuilder();
        try {
            builder.mergeFrom(bytes);
        } catch (InvalidProtocolBufferException e) {
            ZMLog.d(TAG, "getAvatarComponent() called, mergeFrom failed, e=" + e);
            return emptyComponents();
        }
        Custom3DAvatarComponents ret = builder.build();
        ZMLog.d(TAG, "getAvatarComponent() called with: ret = [" + ret + "]");
        return ret;
    }

    /**
     * Looks up an avatar by position; null or malformed replies return emptyAvatarItem, so the
     * result is never null.
     */
    public Custom3DAvatarItem getAvatarByIndex2(int index) {
        byte[] bytes = getAvatarByIndexImpl(index);
        if (bytes == null) {
            ZMLog.d(TAG, "getAvatarByIndex() called, bytes == null");
            return emptyAvatarItem();
        }
        Custom3DAvatarItem.Builder builder = Custom3DAvatarItem.newBuilder();
        try {
            builder.mergeFrom(bytes);
        } catch (InvalidProtocolBufferException e) {
            ZMLog.d(TAG, "getAvatarByIndex() called, mergeFrom failed, e=" + e);
            return emptyAvatarItem();
        }
        Custom3DAvatarItem ret = builder.build();
        ZMLog.d(TAG, "getAvatarByIndex() called with: index = [" + index + "], ret = [" + ret + "]");
        return ret;
    }

    // remap list<Integer> to int[]
    public boolean areAllElementsThumbnailsReady2(List<Integer> resolvedElementIndices) {
        // The native call receives the length separately from the array; both come from the list
        // size.
        int elementsSize = resolvedElementIndices.size();
        // A new int array is zero-filled, so a null entry is sent as 0: the list [3, null, 5]
        // becomes {3, 0, 5} with length 3.
        int[] elements = new int[elementsSize];
        for (int i = 0; i < elementsSize; i++) {
            Integer e = resolvedElementIndices.get(i);
            if (e != null) {
                elements[i] = e;
            }
        }
        boolean ret = areAllElementsThumbnailsReadyImpl(elementsSize, elements);
        ZMLog.d(TAG, "areAllElementsThumbnailsReady() called, ret = [" + ret + "]");
        return ret;
    }

    /**
     * The default-component readiness check takes no argument, while areAllElementsInAvatarReady2
     * below asks the same question of one avatar by its serialized ID.
     */
    public boolean areAllElementsInDefaultComponentReady2() {
        boolean ret = areAllElementsInDefaultComponentReadyImpl();
        ZMLog.d(TAG, "areAllElementsInDefaultComponentReady(), ret = [" + ret + "]");
        return ret;
    }

    public boolean areAllElementsInAvatarReady2(Custom3DAvatarID id) {
        boolean ret = areAllElementsInAvatarReadyImpl(id.toByteArray());
        ZMLog.d(TAG, "areAllElementsInAvatarReady(), ret = [" + ret + "]");
        return ret;
    }

    // ------------------------------------------------------
    // jni methods
    // ------------------------------------------------------
    private native int getElementTypeCategoryImpl(int category);
    private native int getAvatarsCountImpl();
    /**
     * Each byte[] parameter here takes the protobuf encoding, made by toByteArray in the wrappers
     * above, of the message its name refers to. Each byte[] result is decoded with mergeFrom by
     * its wrapper.
     */
    private native boolean updateAvatarComponentImpl(byte[] custom3DAvatarIdBytes,
            byte[] custom3DAvatarComponentsBytes, long renderHandle);
    private native boolean duplicateAvatarByIdImpl(byte[] custom3DAvatarIdBytes);
    private native byte[] getElementByIdImpl(byte[] custom3DAvatarIdBytes);
    private native boolean isDownloadingAllElementsInAvatarImpl(byte[] custom3DAvatarIdBytes);
    private native boolean isDownloadingElementDataImpl(byte[] custom3DAvatarIdBytes);
    private native boolean isElementDataReadyImpl(byte[] custom3DAvatarIdBytes);
    private native boolean removeAvatarImpl(byte[] custom3DAvatarIdBytes);
    private native byte[] getAvatarByIDImpl(byte[] custom3DAvatarIdBytes);

    private native int getElementColorsCountOfCategoryImpl(int category);
    private native byte[] getElementByCategoryAndIndexImpl(int category, int index);
    private native int getElementsCountOfCategoryImpl(int category);
    private native byte[] getDefaultComponentImpl();
    private native byte[] getElementColorByCategoryAndIndexImpl(int colorCategory, int index);
    private native boolean isDownloadingAllElementsInDefaultComponentImpl();
    private native boolean downloadAllElementsInDefaultComponentImpl(boolean isForce);
    private native boolean isCustom3DAvatarImpl(int type);
    private native boolean downloadAllElementsInAvatarImpl(byte[] custom3DAvatarIdBytes, boolean isForce);
    private native boolean downloadElementDataImpl(byte[] custom3DAvatarIdBytes, boolean isForce);
    private native byte[] getAvatarComponentImpl(byte[] custom3DAvatarIdBytes);
    private native byte[] getAvatarByIndexImpl(int index);
    private native boolean areAllElementsThumbnailsReadyImpl(int length, int[] resolvedElementIndices);
    private native boolean areAllElementsInDefaultComponentReadyImpl();
    private native boolean areAllElementsInAvatarReadyImpl(byte[] custom3DAvatarIdBytes);
    private native byte[] addAvatarByComponentImpl(byte[] custom3DAvatarComponentsBytes, long renderHandle);
}
