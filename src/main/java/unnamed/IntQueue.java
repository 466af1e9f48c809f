/*
 * FIFO of ints over a fixed array whose read and write indices only move forward and never wrap,
 * so capacity limits the pushes made since the last reset, and pop expects a non-empty queue.
 * Example: with capacity 4, pushing 5 and 6 and then popping gives 5, leaving size 1.
 */
package unnamed;

public final class IntQueue {
	public final int[] data;
	public int readPos = 0;
	public int writePos = 0;

	public IntQueue(int capacity) {
		this.data = new int[capacity];
	}

	public void reset() {
		this.readPos = 0;
		this.writePos = 0;
	}

	public void push(int value) {
		int index = this.writePos++;
		this.data[index] = value;
	}

	public boolean isEmpty() {
		return this.readPos == this.writePos;
	}

	public int pop() {
		int[] values = this.data;
		int index = this.readPos++;
		return values[index];
	}

	public int size() {
		return this.writePos - this.readPos;
	}

	@Override
	public String toString() {
		StringBuilder str = new StringBuilder();

		for(int p = this.readPos; p < this.writePos; ++p) {
			str.append(this.data[p]);
			str.append(" ");
		}

		return str.toString();
	}
}
