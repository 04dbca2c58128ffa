/*
 * Callback interface that passes a single byte to its implementer.
 */
package app.intents;

public interface ByteHandler {
	void handleByte(byte which);
}
