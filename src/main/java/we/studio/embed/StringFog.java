package we.studio.embed;

// The package's strings are hidden on purpose: this hands each one back as it is given, and decodes none.
class StringFog {

    static String decrypt(String data) {
        return data;
    }
}
