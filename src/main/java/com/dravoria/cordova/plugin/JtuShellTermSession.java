/*
 * Wraps a terminal shell session so that its output and its exit also reach two callbacks, while
 * the base session keeps its own handling. Output bytes are decoded as UTF-8 across chunk
 * boundaries before they go to the output handler. Text sent in is split into code points and
 * passed through the key listener's control-character mapping, which reads the shared Ctrl flag in
 * Pty. Each mapped value is then written either as a character or as a key code. Handlers are set
 * after construction; until they are, output and exit reach only the base class.
 */
package com.dravoria.cordova.plugin;

import jackpal.androidterm.ShellTermSession;
import jackpal.androidterm.emulatorview.TermKeyListener;
import jackpal.androidterm.util.TermSettings;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;

class JtuShellTermSession extends ShellTermSession {

    interface IOutputHandler {
        void outputData(String data);
    }

    interface IExitHandler {
        void exit(int code);
    }

    public JtuShellTermSession(TermSettings settings, String initialCommand) {
        super(settings, initialCommand);
    }

    // The bytes of a character that a chunk cut in two wait here for the rest of it.
    private final CharsetDecoder mDecoder = StandardCharsets.UTF_8.newDecoder()
            .onMalformedInput(CodingErrorAction.REPLACE).onUnmappableCharacter(CodingErrorAction.REPLACE);
    private ByteBuffer mPending = ByteBuffer.allocate(0);

    @Override
    protected void processInput(byte[] buffer, int offset, int count) {
        if (mOutputHandler != null) {
            // Leftover bytes from the previous chunk go first, so a character split across reads
            // is rebuilt: a 3-byte character cut after 2 bytes leaves those 2 pending, and the
            // next chunk's first byte completes it.
            ByteBuffer in = ByteBuffer.allocate(mPending.remaining() + count);
            in.put(mPending).put(buffer, offset, count).flip();
            // One char per input byte is always enough room, since no UTF-8 sequence decodes to
            // more chars than it has bytes.
            CharBuffer out = CharBuffer.allocate(in.remaining());
            mDecoder.decode(in, out, false);
            // With end of input set to false, the decoder stops before an incomplete trailing
            // sequence, and those bytes stay in the buffer for the next call.
            mPending = in;
            mOutputHandler.outputData(out.flip().toString());
        }
        // The base class still receives the raw bytes, after the handler has had the decoded text.
        super.processInput(buffer, offset, count);
    }

    @Override
    protected void onProcessExit(int result) {
        if (mExitHandler != null) {
            mExitHandler.exit(result);
        }
        super.onProcessExit(result);
    }


    private TermKeyListener mKeyListener = new TermKeyListener(this);

    public void sendText(CharSequence text) {
        try {
            int charLength = text.length();
            for (int i = 0; i < charLength; i++) {
                char c = text.charAt(i);
                if (Character.isHighSurrogate(c)) {
                    int codePoint;
                    // The low surrogate is consumed here, so the loop does not visit it again.
                    if (++i < charLength) {
                        codePoint = Character.toCodePoint(c, text.charAt(i));
                    } else {
                        // high surrogate without low,
                        // this is not valid UTF-16,
                        // but we must do *something*
                        codePoint = 65533;
                    }
                    mapAndSend(codePoint);
                } else {
                    mapAndSend(c);
                }
            }
        } catch (IOException e) {
            /* ignore */
        }
    }

    // Handle a single character.
    private void mapAndSend(int c) throws IOException {
        // The Ctrl state comes from the volume-down key, which Pty tracks.
        int result = mKeyListener.mapControlChar(Pty.gCtrlPressed, false, c);
        // values from this offset upward carry key codes instead of characters
        if (result < 10485760) {
            write(result);
        } else {
            mKeyListener.handleKeyCode(result - 10485760, null, false);
        }
    }

    private IExitHandler mExitHandler;

    public void setOutputHandler(IOutputHandler handler) {
        mOutputHandler = handler;
    }

    public void setExitHandler(IExitHandler handler) {
        mExitHandler = handler;
    }

    private IOutputHandler mOutputHandler;
}
