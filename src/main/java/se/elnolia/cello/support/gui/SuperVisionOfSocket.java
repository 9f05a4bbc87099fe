package se.elnolia.cello.support.gui;

/**
 * This class sperate a new thread to be preformed on a socket.
 * After a certain time the other tread must be interrupted
 * 
 */
class SuperVisionOfSocket {

	//Represent the socket, poll and super vision
	private PollSocket poll_socket = null;
	//The result from the connection to the socket-server
	private ResultFromSocketConnection result_from_socket_connection = null;
	//After this number of miliseconds we intterupt the socket connection
	private static final int TIME_BEFORE_INTERRUPT_THE_SOCKET_CONNECTION = 20000;
	/**
	 * Constructor. Initiate the insternal variables.
	 * @param parm_ip_adress
	 */
	public SuperVisionOfSocket(String parm_ip_adress) {
		result_from_socket_connection = new ResultFromSocketConnection();
		poll_socket = new PollSocket(result_from_socket_connection,parm_ip_adress);
	}
	/**
	 * Contact the socket in an other tread
	 * @return true if the socket could be contacted
	 * False if the socket didn't answer
	 */
	public boolean checkSocket(){
		// Blocks the calling thread by spinning until the poll thread ends, which takes at most
		// about twenty seconds plus one sleep.
		poll_socket.start();
		// busy-wait until the supervising thread has finished
		while (poll_socket.isAlive()){
		}
		//return the result
		return result_from_socket_connection.get();
	}

	/**
	 * This class initialize a socket and stop it after a ceartin time
	 */
	private static class PollSocket extends Thread {
		//Represent the socket
		private SocketThread socket_thread = null;
		//The result from the connection to the socket-server
		private ResultFromSocketConnection result_from_socket_connection = null;
		/**
		 * Constructor
		 * @param result_socket
		 * @param ip_address
		 */
		public PollSocket(ResultFromSocketConnection result_socket,
				String ip_address){
			result_from_socket_connection = result_socket;
			socket_thread = new SocketThread(ip_address,
					result_from_socket_connection );
		}
		/**
		 * At this moment we start a an thread that connect to the socketServer
		 * First we look how much it's now in msec
		 * And add 20 seconds to that
		 * Then start the socket tread
		 */
		public void run(){
			// The deadline is fixed before the socket thread starts, so thread start-up time
			// counts against the twenty seconds.
			long timeToStop = System.currentTimeMillis() +
			TIME_BEFORE_INTERRUPT_THE_SOCKET_CONNECTION;
			socket_thread.start();
			long timeNow = System.currentTimeMillis();
			// Checks liveness once a second, so an answer is noticed up to a second late.
			while(socket_thread.isAlive() && timeNow < timeToStop){
				timeNow = System.currentTimeMillis();
				//here we just sleep but we want too make sure we don't use full CPU
				try
				{
					sleep(1000);	
				}
				catch(Exception e)
			    {	System.out.println("sleep falied");	}


			}
			//Try to determine which one happend first
			if(timeNow >= timeToStop){
				//kill this tread
				//Inform that we didn't get an answer
				socket_thread.stop();
				result_from_socket_connection.set(false);
			}else{//inform that we got an answer
				result_from_socket_connection.set(true);
			}


		}//end of run
	}
}
