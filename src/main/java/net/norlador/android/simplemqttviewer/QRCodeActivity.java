/*
 * Declares an empty class with no fields, methods or behavior.
 */
package net.norlador.android.simplemqttviewer;

public class QRCodeActivity {
}
