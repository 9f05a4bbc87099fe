package se.elnolia.cello.support.gui;
