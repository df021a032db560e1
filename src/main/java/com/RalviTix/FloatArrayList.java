/*
 * Growable float array whose capacity doubles on demand; clear and resize change only the logical
 * size and keep the capacity, and get and set assert the index is below that size.
 */
package com.RalviTix;

public class FloatArrayList {
		
	public FloatArrayList() {
		_data = new float[1];
		_size = 0;
	}
	
	/**
	 * A nonzero size gives that many readable elements, all 0; size 0 still allocates one slot so
	 * add can double from it.
	 */
	public FloatArrayList(int size) {
		if (size == 0) {
			_data = new float[1];
		} else {
			_data = new float[size];
		}
		_size = size;
	}
	
	public void clear() {
		_size = 0;
	}
	
	public float get(int index) {
		HPSharedUtils.Assert(index >= 0 && index < _size, "Index out of range");
		return _data[index];
	}
	
	public void add(float val) {
		// When full, capacity doubles: 1, 2, 4, 8.
		if (_size == _data.length) {
			float [] newData = new float[_size * 2];
			for (int i = 0; i < _data.length; i++) {
				newData[i] = _data[i];
			}
			
			_data = newData;
		}
		
		_data[_size++] = val;
	}
	
	public void resize(int sz) {
		if (_data.length < sz) {
			// Grows to at least twice the old capacity: with capacity 4, resize(5) gives 8 and
			// resize(10) gives 10.
			int newSize = Math.max(_data.length*2, sz);
			float [] newData = new float[newSize];
			for (int i = 0; i < _data.length; i++) {
				newData[i] = _data[i];
			}
			_data = newData;
		}
		
		_size = sz;
	}
	
	public void set(int pos, float value) {
		HPSharedUtils.Assert(pos >= 0 && pos < _size, "Index out of range");
		_data[pos] = value;
	}
	
	public int size() {
		return _size;
	}

	private float [] _data;
	private int _size;

}
