-- Database of the program; safe to run again.
CREATE DATABASE IF NOT EXISTS trabajoobjetos CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS 'bolsones'@'localhost' IDENTIFIED BY 'bolsones';
CREATE USER IF NOT EXISTS 'bolsones'@'127.0.0.1' IDENTIFIED BY 'bolsones';
GRANT ALL PRIVILEGES ON trabajoobjetos.* TO 'bolsones'@'localhost';
GRANT ALL PRIVILEGES ON trabajoobjetos.* TO 'bolsones'@'127.0.0.1';
USE trabajoobjetos;
CREATE TABLE IF NOT EXISTS personas (
  codigo INT PRIMARY KEY,
  apellido VARCHAR(100),
  direccion VARCHAR(200),
  telefono VARCHAR(50),
  integrantes INT,
  niños INT,
  adultos INT,
  abuelos INT,
  salario INT,
  plan INT,
  obra_social INT,
  ayuda INT,
  discapacidades INT,
  celiacos INT
);
CREATE TABLE IF NOT EXISTS registro (
  codigo INT,
  apellido VARCHAR(100),
  fecha_generado VARCHAR(20),
  recursos VARCHAR(1000)
);
CREATE TABLE IF NOT EXISTS recursos (
  codigo INT PRIMARY KEY,
  nombre VARCHAR(100),
  cantidad INT
);
