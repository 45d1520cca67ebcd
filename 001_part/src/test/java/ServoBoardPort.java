import java.io.File;

/**
 * Joins the servo board stand-in (stubs/servoboard) to /dev/ttyACM0 with socat, once for the test
 * JVM, as stubs/run does; needs root for /dev.
 */
public class ServoBoardPort {
	
	private static Process Socat = null;
	
	public static synchronized void Start() throws Exception {
		if(Socat != null)
			return;
		String java = System.getProperty("java.home") + "/bin/java";
		Socat = new ProcessBuilder("socat", "PTY,link=/dev/ttyACM0,rawer", "EXEC:" + java + " ../stubs/servoboard/ServoBoard.java")
				.redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		Runtime.getRuntime().addShutdownHook(new Thread(() -> {
			Socat.destroy();
			try { Socat.waitFor(); } catch (InterruptedException e) {}
		}));
		for(int i = 0; i < 100 && !new File("/dev/ttyACM0").exists(); i++)
			Thread.sleep(50);
	}
}
