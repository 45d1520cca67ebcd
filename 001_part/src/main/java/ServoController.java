/*
 * Owns the command serial port and six Servo channels, and is the path by which every Servo
 * command reaches the device: Put writes bytes and Get reads a fixed count. The constructor builds
 * channels 0 to 5, opens the port, sets slow acceleration on servos 0 and 1, and centres all
 * channels. If opening fails, it returns early and isOperational stays false.
 */
import java.util.ArrayList;
import java.util.List;

import jssc.SerialPort;
import jssc.SerialPortException;

public class ServoController {
	
	/**
	 * Set true only once the port is open and the initial commands have been sent.
	 */
	public boolean isOperational = false;
	
	private List<Servo> Servos = new ArrayList<Servo>();
	
	public final int ServoCount = 6;
	
	public final String Dev_Command = "/dev/ttyACM0";
	public final String Dev_TTY = "/dev/ttyACM1";
	
	public SerialPort Serial_Command;
	
	public ServoController() {
		
		int i = 0;
		// Hardware indices follow list order through i++, so S(i) returns the servo whose Index is
		// i.
		Servos.add(new Servo(this, (i++), Servo.ServoModel.HS_422));
		Servos.add(new Servo(this, (i++), Servo.ServoModel.HS_422));
		Servos.add(new Servo(this, (i++), Servo.ServoModel.SM_S4303R));
	
		Servos.add(new Servo(this, (i++), Servo.ServoModel.EMPTY));
		Servos.add(new Servo(this, (i++), Servo.ServoModel.EMPTY));
		Servos.add(new Servo(this, (i++), Servo.ServoModel.EMPTY));
		
		//Connect to Servo Command System
		try {
			Serial_Command = new SerialPort(Dev_Command);
			Serial_Command.openPort();
		} catch (SerialPortException e1) {
			e1.printStackTrace();
			return;
		}
		
		S(0).SetAccel((byte) 4); //Slow!
		S(1).SetAccel((byte) 4); //Slow!
		CenterAllPositions();
		
		isOperational = true;
	}
	
	public Servo S(int index){
		
		// Indices at or above ServoCount give null; a negative index goes on to List.get, which
		// throws.
		if(index >= ServoCount)
			return null;
		
		return Servos.get(index);
	}
	
	public void Put(byte[] in){
		
		try {
			Serial_Command.writeBytes(in);
		} catch (SerialPortException e) {
			e.printStackTrace();
		}
	}
	
	public void Get(byte[] out){
		
		// If the read fails, o keeps this zero-filled buffer, so out receives zeros.
		byte[] o = new byte[out.length];
		try {
			o = Serial_Command.readBytes(out.length);
		} catch (SerialPortException e) {
			e.printStackTrace();
		}
		
		for(int i = 0; i < out.length; i++)
			out[i] = o[i];
		
	}
	
	public void CenterAllPositions(){
	
		// This includes EMPTY channels, which are sent position 0.
		for(int i = 0; i < ServoCount; i++)
			S(i).StopOrCenter();
	}
}
