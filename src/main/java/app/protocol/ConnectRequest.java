/*
 * ConnectRequest is a protobuf-lite message with a single string token, field number 1. setToken
 * writes the token directly on a given instance, and newBuilder obtains a builder through e(int).
 * The static block registers the default instance that e(int) returns and refers to in its field
 * metadata.
 */
package app.protocol;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;
import com.google.protobuf.RawMessageInfo;

import util.MethodKind;

public final class ConnectRequest extends GeneratedMessageLite {
    /**
     * Starts as an empty string and never becomes null, because setToken rejects null.
     */
    private String token_ = "";
    private static final ConnectRequest DEFAULT_INSTANCE;
    private static volatile Parser PARSER;
    public static final int TOKEN_FIELD_NUMBER = 1;
    
    public static void setToken(ConnectRequest connectRequest, String str) {
        // Calling getClass on a null string throws NullPointerException before the assignment, so
        // token_ keeps its old value.
        str.getClass();
        connectRequest.token_ = str;
    }

    static {
        ConnectRequest connectRequest = new ConnectRequest();
        DEFAULT_INSTANCE = connectRequest;
        GeneratedMessageLite.registerDefaultInstance(ConnectRequest.class, connectRequest);
    }

    public static ConnectRequestBuilder newBuilder() {
        // Calls e with argument 5 and casts the result to ConnectRequestBuilder; any other result
        // type throws ClassCastException.
        GeneratedMessageLite.Builder builder = (GeneratedMessageLite.Builder) DEFAULT_INSTANCE.e(5);
        return (ConnectRequestBuilder) builder;
    }

    @Override
    public final Object e(int i) {
        switch (MethodKind.ordinalOf(i)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] os = {"token_"};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", os);
            case 3:
                return new ConnectRequest();
            case 4:
                return new ConnectRequestBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // The same lazy double-checked creation of the shared parser as in the other
                // messages, locked on ConnectRequest.class.
                Parser protoParser = PARSER;
                if (protoParser == null) {
                    synchronized (ConnectRequest.class) {
                        protoParser = PARSER;
                        if (protoParser == null) {
                            protoParser = new com.google.protobuf.w_2();
                            PARSER = protoParser;
                        }
                    }
                }
                return protoParser;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
