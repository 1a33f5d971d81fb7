package it.mivarix.rettili;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
