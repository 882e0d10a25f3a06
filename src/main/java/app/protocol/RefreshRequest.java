/*
 * RefreshRequest is a protobuf-lite message with client and version strings, an expires flag and
 * an int ttl, numbered 1 to 4. Command.getRefresh falls back to getDefaultInstance here when its
 * refresh field is unset. Only expires and ttl have getters. e(int) exposes metadata, new
 * instances, a BackEventReader builder and a lazily made parser.
 */
package app.protocol;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;
import com.google.protobuf.RawMessageInfo;

import util.MethodKind;

public final class RefreshRequest extends GeneratedMessageLite {
    private String client_ = "";
    private String version_ = "";
    private boolean expires_;
    private int ttl_;
    private static final RefreshRequest DEFAULT_INSTANCE;
    private static volatile Parser PARSER;
    public static final int CLIENT_FIELD_NUMBER = 1;
    public static final int EXPIRES_FIELD_NUMBER = 3;
    public static final int TTL_FIELD_NUMBER = 4;
    public static final int VERSION_FIELD_NUMBER = 2;


    static {
        RefreshRequest refreshRequest = new RefreshRequest();
        DEFAULT_INSTANCE = refreshRequest;
        GeneratedMessageLite.registerDefaultInstance(RefreshRequest.class, refreshRequest);
    }

    /**
     * The shared default has empty strings, getExpires() false and getTtl() 0.
     */
    public static RefreshRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object e(int i) {
        switch (MethodKind.ordinalOf(i)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // Listed in field-number order: client 1, version 2, expires 3, ttl 4.
                Object[] os = {"client_", "version_", "expires_", "ttl_"};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", os);
            case 3:
                return new RefreshRequest();
            case 4:
                return new BackEventReader(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser protoParser = PARSER;
                if (protoParser == null) {
                    synchronized (RefreshRequest.class) {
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

    public final boolean getExpires() {
        return this.expires_;
    }

    public final int getTtl() {
        // Returns the raw int as parsed; this class applies no range check.
        return this.ttl_;
    }
}
