package net.minecraft;

/** Stand-in for Minecraft's ServerInfo (class_642): name, address and what a ping found. */
public class class_642 {
    public String field_3752;
    public String field_3761;
    public long field_3758 = -1;
    public class_2561 field_3757;
    public class_2926.class_9108 field_41861;
    private byte[] favicon;
    private final class_8678 type;

    public class_642(String name, String address, class_8678 type) {
        this.field_3752 = name;
        this.field_3761 = address;
        this.type = type;
    }

    /** getFavicon. */
    public byte[] method_49306() {
        return favicon;
    }

    /** setFavicon. */
    public void method_49304(byte[] bytes) {
        favicon = bytes;
    }

    /** copyFrom. */
    public void method_2996(class_642 other) {
        field_3752 = other.field_3752;
        field_3761 = other.field_3761;
        favicon = other.favicon;
    }

    /** ServerInfo.ServerType. */
    public enum class_8678 {
        /** LAN. */
        field_45612,
        /** REALM. */
        field_45613,
        /** OTHER. */
        field_45611
    }
}
