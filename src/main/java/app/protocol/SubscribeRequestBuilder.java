/*
 * Builder for SubscribeRequest that only passes its message to the library base; newBuilder casts
 * to it.
 */
package app.protocol;

import com.google.protobuf.GeneratedMessageLite;

public final class SubscribeRequestBuilder extends GeneratedMessageLite.Builder {
    public SubscribeRequestBuilder(GeneratedMessageLite generatedMessageLite) {
        super(generatedMessageLite);
    }
}
