// Stand-in for the servo board: speaks the board's compact serial protocol on stdin/stdout
// (0x84 channel low7 high7 sets a target, 0x89 channel low7 high7 an acceleration, 0x90 channel
// is answered with the channel's target, low byte first), keeps each channel's state and logs to
// stderr each command that changes it and each read. The turret re-sends its last commands without
// pause, so unchanged repeats are not logged. stubs/run joins it to /dev/ttyACM0 with socat.
// Run: java stubs/servoboard/ServoBoard.java
import java.io.EOFException;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ServoBoard {
	
	static InputStream In = System.in;
	
	static int Next() throws IOException {
		int b = In.read();
		if(b < 0)
			throw new EOFException();
		return b;
	}
	
	public static void main(String[] args) throws IOException {
		OutputStream out = new FileOutputStream(FileDescriptor.out);
		int[] Targets = new int[256];
		int[] Accels = new int[256];
		
		try {
			while(true){
				int command = Next();
				switch(command){
				case 0x84:
				case 0x89: {
					int[] state = (command == 0x84) ? Targets : Accels;
					int channel = Next(), value = Next() | (Next() << 7);
					if(state[channel] != value)
						System.err.println("board: channel " + channel + ((command == 0x84) ? " target " : " acceleration ") + value);
					state[channel] = value;
					break;
				}
				case 0x90: {
					int channel = Next();
					out.write(new byte[] {(byte) Targets[channel], (byte) (Targets[channel] >> 8)});
					out.flush();
					System.err.println("board: channel " + channel + " position read " + Targets[channel]);
					break;
				}
				default:
					System.err.println("board: unknown command byte " + command);
				}
			}
		} catch (EOFException e) {
			System.err.println("board: port closed");
		}
	}
}
